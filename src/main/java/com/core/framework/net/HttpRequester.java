package com.core.framework.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，由NetworkWorker发送：GET时作为查询串，POST时作为表单（含File时为multipart）
 */
public class HttpRequester {

    public Map<String, Object> mParams = new LinkedHashMap<>();
}
