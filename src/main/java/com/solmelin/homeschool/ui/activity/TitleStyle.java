/*
 * Enum constants compare by identity, and their ordinals follow the listing order, so NULL is 0
 * and CREATSCHOOL is 13.
 */
package com.solmelin.homeschool.ui.activity;

/**
 * Actions a menu item can trigger; NULL fills the placeholder slot.
 */
public enum TitleStyle {
    NULL, // 占位用
    JOIN, // 加入班级
    CHANGE, // 切换班级
    SHARE, // 分享
    SENDWORK, // 发作业
    SENDNOTICE, // 发通知
    NEWCLASS, // 新建班级
    FINISH, // 完成
    WORKSEND, // 作业发送状态
    EXIT, // 退出
    DELETE, // 删除
    SCAN, // 扫一扫
    SENDTEXT, // 发文字
    CREATSCHOOL // 创建学校
}
