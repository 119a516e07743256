package com.melvovan.special.events;

/**
 * Posted by BindPhoneSignUp after the stored phone number changed.
 */
public class PhoneModifiedEvent {
}
