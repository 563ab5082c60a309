package com.dorvomex.mart.model.APIModel.Misc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A source of funds shown in the app's profile; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class InappSOFModel
