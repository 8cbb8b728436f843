/*
 * Integer result codes shared across the SDK. SUCCESS is 1, generic internal failures are small
 * negatives, and the lifecycle groups (init, login, pay, logout, exit) are offsets below
 * BASE_CODE, each group in its own hundred-block so the group can be read from the value.
 * BCoreHttp puts BCORE_HTTP_FAILURE or BCORE_HTTP_DATA_EMPTY into the "status" field of the JSON
 * it gives to listeners.
 */
package com.elvano.bcore.base;

/**
 * @desc 错误码
 **/

public class BCoreCode {
    /**
     * 成功
     **/
    public static final int SUCCESS = 1;

    /**
     * Offsets the lifecycle groups away from the generic codes. For example, LOGIN_FAILURE is
     * -10000 - 104 = -10104 and CHECK_VERISON_FAILURE is -10000 - 1 = -10001.
     */
    private static final int BASE_CODE = -10000;


    /** SDK内部通用错误码 **/
    /**
     * 读取配置文件失败
     **/
    public static final int BCORE_READ_CONFIG_FAILURE = -1;
    /**
     * HTTP请求失败
     **/
    public static final int BCORE_HTTP_FAILURE = -2;
    /**
     * HTTP result 为空
     **/
    public static final int BCORE_HTTP_DATA_EMPTY = -3;
    /**
     * 创建Module失败
     **/
    public static final int BCORE_MODULE_CREATE_FAILURE = -4;
    /**
     * Manager失败
     **/
    public static final int BCORE_MANAGER_FAILURE = -5;
    /**
     * 没有指定Module
     **/
    public static final int BCORE_NO_SUCH_MODULE = -6;
    /**
     * 没有指定方法
     **/
    public static final int BCORE_NO_SUCH_FUNC = -7;


    /**
     * 初始化相关错误码
     **/
    public static final int INIT_UNKNOM = BASE_CODE - 11;                    //初始化未知错误
    public static final int INIT_EXCEPTION = BASE_CODE - 12;                //初始化异常
    /**
     * The init codes evaluate to -10011, -10012 and -10014.
     */
    public static final int INIT_FAILURE = BASE_CODE - 14;                //初始化失败

    /**
     * 登录相关错误码
     **/
    public static final int LOGIN_UNKNOM = BASE_CODE - 101;                //登录未知错误
    public static final int LOGIN_EXCEPTION = BASE_CODE - 102;                //登录发生异常
    public static final int LOGIN_FAILURE = BASE_CODE - 104;                //登录失败
    public static final int LOGIN_CANCEL = BASE_CODE - 105;                //登陆取消
    public static final int LOGIN_VERIFY_JSON_EMPTY = BASE_CODE - 106;    //验证JSON为空
    public static final int LOGIN_VERIFY_TOKEN_EMPTY = BASE_CODE - 107; //验证Token为空


    /** 支付相关错误码 **/
    public static final int PAY_UNKNOM = BASE_CODE - 201;                //支付未知错误
    public static final int PAY_EXCEPTION = BASE_CODE - 202;                //支付异常
    public static final int PAY_FAILURE = BASE_CODE - 204;                //支付失败


    public static final int PAY_CANCEL = BASE_CODE - 206;                    //支付取消
    public static final int PAY_RESULT_UNKNOW = BASE_CODE - 207;                    //支付结果未知


    /**
     * Evaluates to -10205, which sits numerically between PAY_FAILURE (-10204) and PAY_CANCEL
     * (-10206) even though it is declared after both.
     */
    public static final int PAY_JSON_ERROR = BASE_CODE - 205;                //支付JSON错误

    /** 注销错误码 **/
    public static final int LOGOUT_UNKNOM = BASE_CODE - 301;                    //注销未知错误
    public static final int LOGOUT_EXCEPTION = BASE_CODE - 302;                    //注销异常
    public static final int LOGOUT_FAILURE = BASE_CODE - 304;                    //注销失败
    /**
     * Evaluates to -10305, following the same pattern as the other cancel codes.
     */
    public static final int LOGOUT_CANCEL = BASE_CODE - 305;


    /**
     * 退出相关错误码
     **/
    public static final int EXIT_UNKNOM = BASE_CODE - 401;                    //退出未知错误
    public static final int EXIT_EXCEPTION = BASE_CODE - 402;                    //退出异常
    public static final int EXIT_FAILURE = BASE_CODE - 404;                    //退出失败
    public static final int EXIT_CANCEL = BASE_CODE - 405;                    //退出取消


    /**
     * 基础模块错误码(模块Init)
     **/
    public static int AD_INIT_FAILURE = -1001;

    /**
     * Unlike the codes around them, this and its two neighbours are non-final static fields, so
     * any code can reassign them at runtime. Because they are not compile-time constants, they
     * also cannot be used as switch case labels. Their values are -1001, -1101 and -1201.
     */
    public static int STATS_INIT_FAILURE = -1101;

    /**
     * 核心模块读取IP失败
     **/
    public static int TOOLS_IPINFO_FAILURE = -1201;

    /**
     * CheckVersion 检测版本失败
     **/
    public static final int CHECK_VERISON_FAILURE = BASE_CODE - 1;


    /*
     * 平台相关
     * 平台错误码规则: PLATFORM_**_**
     */

    /**
     * 获取平台订单号,返回的JSON解析失败
     **/
    public static final int PLATFORM_GET_ORDER_ID_JSON_ERROR = -140;


    /**
     * Platform codes are plain literals in the -100s, not derived from BASE_CODE. They therefore
     * never collide with the lifecycle codes, which all lie below -10000.
     */
    public static final int PLATFORM_INIT_FAILURE = -104;

    public static final int PLATFORM_LOGIN_INIT_FAILURE = -105;

    public static final int PLATFORM_LOGIN_VERIFY_JSON_ERROR = -123;


    public static final int PLATFORM_PAY_INIT_FAILURE = -106;

    public static final int PLATFORM_EXIT_FAILURE = -141;

    public static final int PLATFORM_EXIT_CANCEL = -142;



    /**
     * 通知渠道上报失败
     **/
    public static final int PLATFORM_REPORT_FAILURE = -143;


}
