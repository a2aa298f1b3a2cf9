/*
 * Lazily created singleton that fulfils IRequestFactory by passing the matching IGenreRequest to
 * the inherited CreateRequest, so repeated calls hand back the same platform instances.
 */
package com.welvaza.client.sdk.open;

/**
 * @ClassName: JobRequest 
 * @Description: 客户端程序面向请求对象
 */
public class JobRequest extends AbstractRequest{
	
	private static  JobRequest jobrequest;
	
	private JobRequest() {}
	
	public static  JobRequest getInstance() {
		if (jobrequest == null) {
			jobrequest = new JobRequest();
		}
		return jobrequest;
	}
	
	@Override
	public IRequest CreateQQRequest() {
		return super.CreateRequest(IGenreRequest.QQ);
	}

	@Override
	public IRequest CreateSinaRequest() {
		return super.CreateRequest(IGenreRequest.sina);
	}

	@Override
	public IRequest CreateWeChatRequest() {
		return super.CreateRequest(IGenreRequest.WeChat);
	}

}
