package com.salesforce.marketingcloud.sfmcsdk.modules

/** Stand-in for the Marketing Cloud SDK's module ids: only the one the app uses. */
enum class ModuleIdentifier { PUSH }
