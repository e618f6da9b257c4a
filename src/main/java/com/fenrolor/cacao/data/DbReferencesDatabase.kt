/*
 * Calling this object returns FirebaseDatabase.getInstance(), fetched again on every invocation.
 */
package com.fenrolor.cacao.data

import com.google.firebase.database.FirebaseDatabase

internal object DbReferencesDatabase : () -> FirebaseDatabase by ({ FirebaseDatabase.getInstance() })
