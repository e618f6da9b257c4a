package com.fenrolor.cacao.data

internal object DbReferencesInAppContentSUBSCRIPTIONFORUSER: Function0<String> {
    /** InAppContent.SUBSCRIPTION_FOR_USER */
    override fun invoke(): String {
        // Unlike SUBSCRIBER_FOR_USER, this path sits under fenrolorContent.
        return DbReferences.dataBase + "/fenrolorContent/subscription/" + DbReferences.userId
    }
}
