/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.welmenix.fumamall.bean.response;

public class GetIntegralBean {
}
