/*
 * Singleton implementation of IHandle. Each create call passes the matching genre type to the
 * shared CreateRequest mapping, so callers get the QQMsg, QZone or Blog singleton.
 */
package com.welvaza.client.sdk.qq;

import com.welvaza.client.sdk.open.IGenreType;
import com.welvaza.client.sdk.qq.handle.IGenre;

/**
 * 
 * 单例模式 工厂方法，取决于type调用此应用的 某业务具体实现
 *  
 *
 */
public class HandleFactory extends AbstractHandle{

	private static HandleFactory handleFactory;
	
	private HandleFactory(){}
	
	public static HandleFactory getInstance(){
		if(handleFactory == null){
			handleFactory = new HandleFactory();
		}
		return handleFactory;
	}
	
	@Override
	public IGenre CreateQQMsg() {
		return super.CreateRequest(IGenreType.qq);
	}

	@Override
	public IGenre CreateQZone() {
		return super.CreateRequest(IGenreType.qzone);
	}

	@Override
	public IGenre CreateBlog() {
		 
		return super.CreateRequest(IGenreType.blog);
	}

}
