package com.selveto.ui.h5.jsbridge;

/**
 * 页面内安全输入管理(预留)
 */
public class PassGuardManager {
}
