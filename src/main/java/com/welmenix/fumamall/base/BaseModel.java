/*
 * Empty interface with no methods, so implementing it adds no behaviour and no obligation.
 */
package com.welmenix.fumamall.base;

public interface BaseModel {
}
