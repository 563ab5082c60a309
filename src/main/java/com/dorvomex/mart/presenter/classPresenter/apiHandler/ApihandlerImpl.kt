/*
 * Declares ApihandlerImpl, a class with no body or supertype.
 */
package com.dorvomex.mart.presenter.classPresenter.apiHandler

class ApihandlerImpl
