/*
 * Holds no fields, so an instance conveys only its type.
 */
package com.melvovan.special.entity.circle;

public class NewCircleEvent{
}
