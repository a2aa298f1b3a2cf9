/*
 * One creation method per platform, each returning that platform's IRequest.
 */
package com.welvaza.client.sdk.open;

/**
 * @ClassName: IRequestFactory 
 */
public interface IRequestFactory {
	 IRequest CreateQQRequest();
	 IRequest CreateSinaRequest();
	 IRequest CreateWeChatRequest();
}
