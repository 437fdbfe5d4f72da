/*
 * Holds a table indexed by ChatView.ChatAction ordinal. OPEN_USER_PROFILE maps to 1, SEND_MESSAGE
 * to 2 and SEND_MESSAGE_WITH_IMAGE to 3, and every other constant stays 0, the default int value.
 */
package com.lordeza.android.ui.chat;

/** Switch table mapping {@link ChatAction.Type} constants to case indices. */
public final class ChatActionSwitchMap {
  public static final int[] $SwitchMap$com$lordeza$android$ui$chat$ChatAction$Type =
      new int[ChatView.ChatAction.values().length];

  static {
    $SwitchMap$com$lordeza$android$ui$chat$ChatAction$Type[ChatView.ChatAction.OPEN_USER_PROFILE.ordinal()] = 1;
    $SwitchMap$com$lordeza$android$ui$chat$ChatAction$Type[ChatView.ChatAction.SEND_MESSAGE.ordinal()] = 2;
    $SwitchMap$com$lordeza$android$ui$chat$ChatAction$Type[ChatView.ChatAction.SEND_MESSAGE_WITH_IMAGE.ordinal()] = 3;
  }
}
