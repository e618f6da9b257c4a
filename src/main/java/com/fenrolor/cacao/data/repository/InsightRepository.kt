/*
 * Exposes insights, tag lookups and the current user's content subscription as LiveData. Each call
 * wraps a fresh FirebaseLiveData around a database reference and the class its value is read as.
 */
package com.fenrolor.cacao.data.repository

import androidx.lifecycle.LiveData
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.ContentSubscription
import com.fenrolor.cacao.data.model.InsightModel
import com.fenrolor.cacao.util.FirebaseLiveData

class InsightRepository {
    fun getInsight(id: String): LiveData<InsightModel> {
        return FirebaseLiveData(
            DbReferences.Insights.insight(id),
            InsightModel::class.java
        )
    }
    
    fun getInsightsByTag(tag: String): LiveData<List<String>> {
        return FirebaseLiveData(
            DbReferences.Insights.insightsByTag(tag),
            List::class.java as Class<List<String>>
        )
    }
    
    fun getContentSubscription(): LiveData<ContentSubscription> {
        // The subscription reference is built from the user id CacaoApplication holds at call
        // time. If a different user signs in later, the returned LiveData does not follow them.
        val account = CacaoApplication.firebaseUserId
        val subscriptionRef = DbReferences.InAppContent.subscription(account ?: "")
        return FirebaseLiveData(subscriptionRef, ContentSubscription::class.java)
    }
}
