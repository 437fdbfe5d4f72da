/*
 * Turns version 1 FCM data payloads into events for the notification dispatcher. handleMessage
 * picks a private handler by the type field. Each handler reads its required keys with !!, builds
 * one or two events and passes them to mNotificationDispatcher.onEvent. A missing key, or any
 * throw from the dispatcher, is caught and logged, so a bad payload never propagates to the
 * service.
 */
package com.lordeza.android.service.fcm

import com.google.firebase.messaging.RemoteMessage
import com.lordeza.android.service.fcm.events.FriendNewEvent
import com.lordeza.android.service.fcm.events.FriendRequestNewEvent
import com.lordeza.android.service.fcm.events.GroupRequestChangedEvent
import com.lordeza.android.service.fcm.events.GroupRequestNewEvent
import com.lordeza.android.service.fcm.events.MessageNewEvent
import com.lordeza.android.service.fcm.events.SubjectUpdatedEvent
import app.di.config.Logger
import app.di.providers.EventListener
import javax.inject.Inject
import javax.inject.Named

class TypedMessageHandler @Inject constructor() : MessageHandler {

    private val tag = TypedMessageHandler::class.java.simpleName

    /**
     * Its value picks the handler; a missing or unknown value is only logged as a warning.
     */
    private val typeKey = "type"

    /**
     * Both keys are required by message_new payloads.
     */
    private val subjectKey = "subject"
    private val messageKey = "message"

    /**
     * Required by friend_request_new.
     */
    private val requestKey = "request"

    /**
     * Required by friend_new.
     */
    private val friendKey = "friend"

    /**
     * group_request_new needs all three of these keys, while group_request_changed reads only the
     * group and the user name.
     */
    private val requestedGroupKey = "requested_group"
    private val requestedGroupNameKey = "requested_group_name"
    private val requestedUserNameKey = "requested_user_name"
    
    /**
     * Expected values of the type field, one per handler below.
     */
    private val messageNewKey = "message_new"
    private val friendRequestNewKey = "friend_request_new"
    private val friendNewKey = "friend_new"
    private val groupRequestNewKey = "group_request_new"
    private val groupRequestChangedKey = "group_request_changed"

    /**
     * Receives every event built in this class.
     */
    @Inject
    @field:Named(DispatcherQualifiers.NOTIFICATION)
    lateinit var mNotificationDispatcher: EventListener

    @Inject
    lateinit var log: Logger

    /**
     * For example, {type: friend_new, friend: 7} dispatches FriendNewEvent("7"), while the same
     * payload without friend logs an error and sends nothing.
     */
    override fun handleMessage(message: RemoteMessage) {
        val messageData = message.data
        when (messageData[typeKey]) {
            messageNewKey -> handleMessageNew(messageData)
            friendRequestNewKey -> handleFriendRequestNew(messageData)
            friendNewKey -> handleFriendNew(messageData)
            groupRequestNewKey -> handleGroupRequestNew(messageData)
            groupRequestChangedKey -> handleGroupRequestChanged(messageData)
            else -> log.warn(tag, "Can not handle cloud message type ${messageData[typeKey]}")
        }
    }

    private fun handleMessageNew(data: Map<String, String>) {
        try {
            // Both keys are read before any dispatch, so if one is missing, no event is sent at
            // all.
            val subject = data[subjectKey]!!
            val message = data[messageKey]!!
            // If this onEvent throws, SubjectUpdatedEvent is never sent and the error is logged.
            mNotificationDispatcher.onEvent(MessageNewEvent(subject, message))
            mNotificationDispatcher.onEvent(SubjectUpdatedEvent(subject))
        } catch (t: Throwable) {
            log.error(tag, "Fail to handle '$messageNewKey' message", t)
        }
    }


    private fun handleFriendRequestNew(data: Map<String, String>) {
        try {
            val request = data[requestKey]!!
            mNotificationDispatcher.onEvent(FriendRequestNewEvent(request))
        } catch (t: Throwable) {
            log.error(tag, "Fail to handle '$friendRequestNewKey' message", t)
        }
    }


    private fun handleFriendNew(data: Map<String, String>) {
        try {
            val friend = data[friendKey]!!
            mNotificationDispatcher.onEvent(FriendNewEvent(friend))
        } catch (t: Throwable) {
            log.error(tag, "Fail to handle '$friendNewKey' message", t)
        }
    }


    private fun handleGroupRequestNew(data: Map<String, String>) {
        try {
            val requestedGroup = data[requestedGroupKey]!!
            val requestedGroupName = data[requestedGroupNameKey]!!
            // All three reads come before dispatch, so one absent key means nothing is sent.
            val requestedUserName = data[requestedUserNameKey]!!
            mNotificationDispatcher.onEvent(GroupRequestNewEvent(requestedGroup, requestedGroupName, requestedUserName))
        } catch (t: Throwable) {
            log.error(tag, "Fail to handle '$groupRequestNewKey' message", t)
        }
    }

    private fun handleGroupRequestChanged(data: Map<String, String>) {
        try {
            val requestedGroup = data[requestedGroupKey]!!
            val requestedUser = data[requestedUserNameKey]!!
            mNotificationDispatcher.onEvent(GroupRequestChangedEvent(requestedGroup, requestedUser))
        } catch (t: Throwable) {
            log.error(tag, "Fail to handle '$groupRequestChangedKey' message", t)
        }
    }

}
