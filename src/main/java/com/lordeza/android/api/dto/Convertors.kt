/*
 * Turns network DTOs into app.model objects through overloaded map functions, chosen by argument
 * type, plus mapGroupRequest and mapGroupUser, which build two different models from one DTO type.
 * Mappers nest: subject mappers call the user mapper for the owner and a group mapper for each
 * group, and the user mapper passes its own pk into the friend request mapper. Private helpers
 * turn numeric or string status codes into enums and throw IllegalArgumentException on unknown
 * codes, so one bad status fails the whole conversion. The GroupDto and GroupShortDto mappers fill
 * area and owner with placeholders.
 */
package com.lordeza.android.api.dto

import app.model.Friend
import app.model.FriendRequest
import app.model.Group
import app.model.GroupRequest
import app.model.GroupUser
import app.model.Message
import app.model.Polygon
import app.model.Subject
import app.model.SubjectMessageSearchResult
import app.model.SubjectSearchResult
import app.model.User
import app.model.UserFriendRequest

/**
 * isAnonymous is always false here, and avatarUrl is the picture's m variant, or null when there
 * is no picture. A friendship request is read relative to this user's own pk, so status 1 with
 * request user equal to pk yields PENDING.
 */
fun map(userDto: UserDto): User =
    User(
        id = userDto.pk,
        firstName = userDto.firstName,
        lastName = userDto.lastName,
        phone = userDto.phone,
        email = userDto.email,
        avatarUrl = userDto.picture?.m,
        isAnonymous = false,
        isConfirmed = userDto.isConfirmed,
        friendRequest = userDto.friendshipRequest?.let { map(userDto.pk, it) },
    )

/**
 * Codes 1, 2 and 3 become SENT, ACCEPTED and REJECTED, and any other code, such as 0 or 4, throws.
 */
private fun mapFriendRequestStatus(status: Int): FriendRequest.FriendRequestStatus =
    when (status) {
        1 -> FriendRequest.FriendRequestStatus.SENT
        2 -> FriendRequest.FriendRequestStatus.ACCEPTED
        3 -> FriendRequest.FriendRequestStatus.REJECTED
        else -> throw IllegalArgumentException("Unexpected friend request status: $status")
    }

// Pending/sent and blocked statuses depend on whether userId is the request's user.
private fun mapUserFriendRequestStatus(userId: String, dto: UserFriendRequestDto): UserFriendRequest.FriendRequestStatus =
    when (dto.status) {
        // Code 3 has no branch in this mapper and throws, unlike mapFriendRequestStatus. Example:
        // status 4 with dto.user equal to userId gives BLOCKED_BY_YOU, and any other sender gives
        // BLOCKED_BY_USER.
        1 -> if(userId == dto.user) UserFriendRequest.FriendRequestStatus.PENDING
            else UserFriendRequest.FriendRequestStatus.SENT
        2 -> UserFriendRequest.FriendRequestStatus.FRIEND
        4 ->
            if(userId == dto.user) UserFriendRequest.FriendRequestStatus.BLOCKED_BY_YOU
            else UserFriendRequest.FriendRequestStatus.BLOCKED_BY_USER
        else -> throw IllegalArgumentException("Unexpected user friend request status: ${dto.status}")
    }

/**
 * userId is the point of view that decides between PENDING and SENT and picks the blocked status,
 * while sender and receiver ids are copied as given.
 */
fun map(userId: String, friendRequestDto: UserFriendRequestDto): UserFriendRequest =
    UserFriendRequest(
        pk = friendRequestDto.pk,
        updatedAt = friendRequestDto.updated,
        status = mapUserFriendRequestStatus(userId, friendRequestDto),
        userSendsRequest = friendRequestDto.user,
        userReceivesRequest = friendRequestDto.friend,
    )

/**
 * Matching is exact and case-sensitive, so "Sent" or any other string throws.
 */
private fun mapGroupRequestStatus(status: String): GroupRequest.GroupRequestStatus =
    when (status) {
        "sent" -> GroupRequest.GroupRequestStatus.SENT
        "accepted" -> GroupRequest.GroupRequestStatus.ACCEPTED
        "rejected" -> GroupRequest.GroupRequestStatus.REJECTED
        else -> throw IllegalArgumentException("Unexpected group request status: $status")
    }

/**
 * Copies identity and contact fields one to one, and avatarUrl is the m picture variant, or null
 * when picture is null.
 */
fun map(friendDto: FriendDto): Friend =
    Friend(
        id = friendDto.pk,
        firstName = friendDto.firstName,
        lastName = friendDto.lastName,
        email = friendDto.email,
        phone = friendDto.phone,
        avatarUrl = friendDto.picture?.m
    )

/**
 * Name and avatar come from the nested sender user, and the status throws on codes outside 1 to 3.
 */
fun map(friendRequestDto: FriendRequestDto): FriendRequest =
    FriendRequest(
        id = friendRequestDto.pk,
        created = friendRequestDto.created,
        updated = friendRequestDto.updated,
        status = mapFriendRequestStatus(friendRequestDto.status),
        firstName = friendRequestDto.user.firstName,
        lastName = friendRequestDto.user.lastName,
        avatarUrl = friendRequestDto.user.picture?.m
    )

/**
 * GroupDto has no description, area, owner or picture, so these become null, an empty Polygon, a
 * User with an empty id and null fields, and an empty string.
 */
fun map(groupDto: GroupDto): Group =
    Group(
        id = groupDto.pk,
        title = groupDto.title,
        description = null,
        area = Polygon(ArrayList()),
        owner = User(
            id = "",
            firstName = null,
            lastName = null,
            email = null,
            phone = null,
            avatarUrl = null,
            isAnonymous = false,
            isConfirmed = null,
            friendRequest = null
        ),
        picture = "",
        followed = groupDto.isFollowed,
        kind = groupDto.kind,
        requestedStatus = null,
    )

/**
 * area, owner and requestedStatus are used as given, and picture is dereferenced without a null
 * check.
 */
fun map(groupDto: GroupDetailsDto): Group =
    Group(
        id = groupDto.pk,
        title = groupDto.title,
        description = groupDto.description,
        area = groupDto.area,
        owner = map(groupDto.owner),
        picture = groupDto.picture.m,
        followed = groupDto.isFollowed,
        kind = groupDto.kind,
        requestedStatus = groupDto.requestedStatus
    )

/**
 * The string status is parsed here, so an unknown value throws.
 */
fun mapGroupRequest(dto: GroupRequestsDto): GroupRequest {
    return GroupRequest(
        id = dto.pk,
        user = map(dto.user),
        status = mapGroupRequestStatus(dto.status),
        date = dto.updated
    )
}

/**
 * Reads the same DTO as mapGroupRequest but skips status, so an unknown status string cannot throw
 * here.
 */
fun mapGroupUser(dto: GroupRequestsDto): GroupUser {
    return GroupUser(
        id = dto.pk,
        user = map(dto.user),
        date = dto.updated
    )
}

/**
 * title becomes name and isBookmarked becomes followed, and each group goes through the map
 * overload for its element type.
 */
fun map(subjectDto: SubjectDto): Subject =
    Subject(
        id = subjectDto.pk,
        name = subjectDto.title,
        description = subjectDto.description,
        seenCount = subjectDto.seenCount,
        unreadCount = subjectDto.unreadCount,
        followed = subjectDto.isBookmarked,
        owner = map(subjectDto.owner),
        groups = subjectDto.groups.map { map(it) }
    )

/**
 * Matches the SubjectDto mapper field for field; keep the two in step when changing either.
 */
fun map(subjectDto: SubjectDetailsDto): Subject =
    Subject(
        id = subjectDto.pk,
        name = subjectDto.title,
        description = subjectDto.description,
        seenCount = subjectDto.seenCount,
        unreadCount = subjectDto.unreadCount,
        followed = subjectDto.isBookmarked,
        owner = map(subjectDto.owner),
        groups = subjectDto.groups.map { map(it) }
    )

/**
 * owner!! throws NullPointerException when a message has no owner, and pictureUrl uses the l
 * variant rather than m.
 */
fun map(messageDto: MessageDto): Message =
    Message(
        id = messageDto.pk,
        message = messageDto.message,
        date = messageDto.created,
        sendBy = map(messageDto.owner!!),
        pictureUrl = messageDto.picture?.l
    )

/**
 * messages stays null, not an empty list, when the DTO has none.
 */
fun map(dto: SubjectSearchResultDto): SubjectSearchResult =
    SubjectSearchResult(
        id = dto.pk,
        name = dto.title,
        description = dto.description,
        seenCount = dto.seenCount,
        unreadCount = dto.unreadCount,
        owner = map(dto.owner),
        groups = dto.groups.map { map(it) },
        messages = dto.messages?.map { map(it) },
    )

/**
 * Like the GroupDto mapper, this uses an empty Polygon and a placeholder owner, but here firstName
 * is an empty string rather than null, and the omitted User arguments take the class defaults.
 */
fun map(dto: GroupShortDto): Group =
    Group(
        id = dto.pk,
        title = dto.title,
        description = dto.description,
        area = Polygon(ArrayList()),
        owner = User(
            id = "",
            firstName = "",
            lastName = null,
            email = null,
            phone = null,
            avatarUrl = null,
        ),
        picture = dto.picture.m,
        followed = dto.isFollowed,
        kind = dto.kind,
        requestedStatus = dto.requestedStatus
    )

/**
 * Only id, text and creation time are copied, and no owner is read, so there is no non-null
 * assertion as in the MessageDto mapper.
 */
fun map(dto: SubjectMessagesResultDto): SubjectMessageSearchResult =
    SubjectMessageSearchResult(
        id = dto.pk,
        message = dto.message,
        created = dto.created
    )
