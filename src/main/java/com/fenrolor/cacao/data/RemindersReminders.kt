package com.fenrolor.cacao.data

internal object RemindersReminders : () -> String by
    ({
        /**
         * All four values are read on each call, e.g. user u, type t, reminder r ends in
         * "/reminders/u/t/r".
         */
        DbReferences.baseUrl() + "/reminders/" + DbReferences.userId() +
            "/" + DbReferences.type() + "/" + DbReferences.reminderId()
    })
