package com.dorvomex.mart.model.localmodel.loan

/**
 * A label and its value, one row of a detail or receipt list.
 */
class KeyValue(var key: String?, var value: String?)
