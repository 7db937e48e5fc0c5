// Stand-in for the outside share SDK's class Gender.
package com.umeng.socialize.model;

public enum Gender {
    MALE, FEMALE
}
