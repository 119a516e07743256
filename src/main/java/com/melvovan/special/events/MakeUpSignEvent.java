/*
 * Empty marker class; only its type carries meaning, since it holds no data.
 */
package com.melvovan.special.events;

public class MakeUpSignEvent {
}
