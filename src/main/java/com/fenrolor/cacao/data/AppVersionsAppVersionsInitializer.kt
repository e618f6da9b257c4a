/*
 * Invoking this no-argument function object always yields the constant path
 * /v0/appVersions/bb/android.
 */
package com.fenrolor.cacao.data

private object AppVersionsAppVersionsInitializer : () -> String {
    override fun invoke(): String =
        "/v0/appVersions/bb/android"
}
