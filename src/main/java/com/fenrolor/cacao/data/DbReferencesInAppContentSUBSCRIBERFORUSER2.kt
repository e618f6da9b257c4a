package com.fenrolor.cacao.data

internal object DbReferencesInAppContentSUBSCRIBERFORUSER: Function0<String> {
    /** InAppContent.SUBSCRIBER_FOR_USER */
    override fun invoke(): String {
        // This path sits directly under dataBase, not under fenrolorContent like
        // SUBSCRIPTION_FOR_USER.
        return DbReferences.dataBase + "/subscriber/" + DbReferences.userId
    }
}
