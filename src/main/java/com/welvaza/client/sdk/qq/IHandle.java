/*
 * Contract for obtaining the QQ message, QZone and blog handlers.
 */
package com.welvaza.client.sdk.qq;

import com.welvaza.client.sdk.qq.handle.IGenre;

public interface IHandle {
	IGenre CreateQQMsg();
	IGenre CreateQZone();
	IGenre CreateBlog();

}
