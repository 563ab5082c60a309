/*
 * An empty class with no fields, methods or declared constructors.
 */
package com.dorvomex.mart.presenter.interactor;

public class RegisterFrosalesParentInteractor
{

}
