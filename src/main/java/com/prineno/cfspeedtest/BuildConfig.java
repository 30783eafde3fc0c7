package com.prineno.cfspeedtest;

/**
 * 应用程序的构建配置类
 * 该类包含应用程序的基本构建信息，如应用程序ID、版本名称和版本代码
 * 这些信息通常用于识别应用程序的不同版本或在运行时进行某些条件判断
 */
public final class BuildConfig {
    /** 是否为调试模式 */
    public static final boolean DEBUG = false;
    /** 应用程序的唯一标识符，通常是包名 */
    public static final String APPLICATION_ID = "com.prineno.cfspeedtest";
    /** 构建类型，例如"release"或"debug" */
    public static final String BUILD_TYPE = "release";
    /** 应用程序版本名称，用于向用户显示 */
    public static final String VERSION_NAME = "0.8";
    /** 应用程序版本代码，用于系统和内部标识 */
    public static final int VERSION_CODE = 8;
}
