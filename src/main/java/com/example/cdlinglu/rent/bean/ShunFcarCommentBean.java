/*
 * Declares an empty type with no fields or methods; instances carry nothing.
 */
package com.example.cdlinglu.rent.bean;

public class ShunFcarCommentBean {

}
