/*
 * Declares an empty public model class with no fields or methods.
 */
package com.huawei.ambp.ability.model;

public class AbilityInfo {
}
