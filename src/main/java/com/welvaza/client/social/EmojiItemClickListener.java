/*
 * Receives a selected emoji index, or a separate delete action.
 */
package com.welvaza.client.social;

public interface EmojiItemClickListener {
    void emojiItemClick(int selectIndex);
    void delete();
}
