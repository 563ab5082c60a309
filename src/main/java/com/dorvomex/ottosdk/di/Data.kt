/*
 * Declares the Koin modules for the networking layer: four service interfaces are built through
 * BaseApi with the same base URL and token, and each data source wraps its service together with
 * the API key. dataComponent returns both modules together because data sources resolve services,
 * and services resolve the AppComponent registered by appModule.
 */
package com.dorvomex.ottosdk.di

import app.zenroro.com.codebase.base.BaseApi
import app.zenroro.com.codebase.di.component.AppComponent
import com.dorvomex.ottosdk.api.ottopoint.datasource.CustomerDataSource
import com.dorvomex.ottosdk.api.ottopoint.datasource.OtpDataSource
import com.dorvomex.ottosdk.api.ottopoint.datasource.ProductDataSource
import com.dorvomex.ottosdk.api.ottopoint.datasource.TransactionDataSource
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.ICustomerDataSource
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.IOtpDataSource
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.IProductDataSource
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.ITransactionDataSource
import com.dorvomex.ottosdk.api.ottopoint.services.CustomerService
import com.dorvomex.ottosdk.api.ottopoint.services.OTPService
import com.dorvomex.ottosdk.api.ottopoint.services.ProductService
import com.dorvomex.ottosdk.api.ottopoint.services.TransactionService
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Passed as the timeout argument to every setupApi call below, so the same value applies to all
 * four services.
 */
const val timeOut = 60
fun dataSourcesModule(apiKey: String): Module {
    return module {
        // Each factory builds a new data source on every resolution, and get<CustomerService>()
        // runs the matching factory in apiModule, so that module must be loaded too.
        factory<ICustomerDataSource> {
            CustomerDataSource(
                get<CustomerService>(),
                apiKey
            )
        }
        factory<IOtpDataSource> {
            OtpDataSource(
                get<OTPService>(),
                apiKey
            )
        }
        factory<ITransactionDataSource> {
            TransactionDataSource(
                get<TransactionService>(),
                apiKey
            )
        }
        factory<IProductDataSource> {
            ProductDataSource(
                get<ProductService>(),
                apiKey
            )
        }
    }
}

/**
 * baseUrl and tokenApi are captured once and used for all four services. tokenApi may be null and is
 * passed through unchanged.
 */
fun apiModule(baseUrl: String, tokenApi: String?): Module {

    // setupApi arguments: component, service class, debug flag, timeout, custom URL flag, tokenApi
    return module {
        factory<CustomerService> {
            // The domain is set on the instance from getInstance() on every resolution, just
            // before setupApi, so the service is configured against baseUrl. The result is cast
            // with as, which throws ClassCastException if setupApi returns another type.
            BaseApi.getInstance().apply {
                setApiDomain(baseUrl)
            }.setupApi(
                get<AppComponent>(),
                CustomerService::class.java,
                true,
                timeOut,
                false,
                tokenApi
            ) as CustomerService
        }

        factory<OTPService> {
            BaseApi.getInstance().apply {
                setApiDomain(baseUrl)
            }.setupApi(
                get<AppComponent>(),
                OTPService::class.java,
                true,
                timeOut,
                false,
                tokenApi
            ) as OTPService
        }

        factory<TransactionService> {
            BaseApi.getInstance().apply {
                setApiDomain(baseUrl)
            }.setupApi(
                get<AppComponent>(),
                TransactionService::class.java,
                true,
                timeOut,
                false,
                tokenApi
            ) as TransactionService
        }

        // Same construction as the customer service; only the service class and the cast target
        // differ.
        factory<ProductService> {
            BaseApi.getInstance().apply {
                setApiDomain(baseUrl)
            }.setupApi(
                get<AppComponent>(),
                ProductService::class.java,
                true,
                timeOut,
                false,
                tokenApi
            ) as ProductService
        }
    }
}

/**
 * Returns the data-source module first and the API module second. Koin resolves definitions on
 * request, so both must be loaded before any data source can be created.
 */
fun dataComponent(
    baseUrl: String,
    tokenApi: String?,
    apiKey: String
): List<Module> {
    return listOf(dataSourcesModule(apiKey), apiModule(baseUrl, tokenApi))
}
