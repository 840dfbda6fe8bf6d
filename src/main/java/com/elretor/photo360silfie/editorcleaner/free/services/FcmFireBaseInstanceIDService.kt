package com.elretor.photo360silfie.editorcleaner.free.services

import com.google.firebase.iid.FirebaseInstanceIdService
import com.google.firebase.messaging.FirebaseMessaging

class FcmFireBaseInstanceIDService : FirebaseInstanceIdService() {

    companion object {
        /**
         * The topic every install listens on for the app's push messages.
         */
        const val TOPIC = "all"

        @JvmStatic
        fun subscribeToTopic() {
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC)
        }
    }
}
