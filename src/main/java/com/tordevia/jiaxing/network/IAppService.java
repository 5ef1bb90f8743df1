package com.tordevia.jiaxing.network;

/**
 * HESSIAN接口
 */
public interface IAppService {
	/**
	 * @param serviceName
	 *            对接中心服务名(划分)
	 * @param param
	 *            报文
	 */
	public String executeService(String serviceName, String param);
}
