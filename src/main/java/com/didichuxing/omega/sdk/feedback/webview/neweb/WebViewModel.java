package com.didichuxing.omega.sdk.feedback.webview.neweb;

import java.io.Serializable;

/**
 *  WebView的各种属性配置.无特殊情况下,尽量使用默认参数
 */
public class WebViewModel implements Serializable {
    /** 标题设置 */
    public String title = "";
    /** 网页地址 */
    public String url = "";
    /** 是否自动改变Title，当标题不为空时此项为False，不自动改变标题 */
    public boolean canChangeWebViewTitle = true;
}
