/*
 * Registers CustomerPresenter with Koin as a factory, so each injection builds a new instance.
 */
package com.dorvomex.ottosdk.di

import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter
import org.koin.dsl.module

val presentationModule = module {
    factory { CustomerPresenter() }
}

val presentationComponent = listOf(presentationModule)
