/*
 * Shared factory step that maps a genre type to the matching singleton in the qq handle package:
 * qq gives QQMsg, qzone gives QZone and blog gives Blog.
 */
package com.welvaza.client.sdk.qq;

import com.welvaza.client.sdk.open.IGenreType;
import com.welvaza.client.sdk.qq.handle.Blog;
import com.welvaza.client.sdk.qq.handle.IGenre;
import com.welvaza.client.sdk.qq.handle.QQMsg;
import com.welvaza.client.sdk.qq.handle.QZone;

public abstract class AbstractHandle implements IHandle{
	protected IGenre CreateRequest(IGenreType type){
		IGenre iqr = null;
		switch (type) {
		case qq:
			iqr = QQMsg.getInstance();
			break;
		case qzone:
			iqr = QZone.getInstance();
			break;
		case blog:
			iqr = Blog.getInstance();
			break;
		default:
			// Any other type returns null.
			break;
		}
		return iqr;
	}
}
