/*
 * Type for social presenters; it adds nothing to Releasable's release method.
 */
package com.melvovan.special.base;

public interface SocialActions extends Releasable {
}
