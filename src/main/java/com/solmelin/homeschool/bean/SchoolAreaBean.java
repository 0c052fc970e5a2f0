/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.solmelin.homeschool.bean;

public class SchoolAreaBean {
}
