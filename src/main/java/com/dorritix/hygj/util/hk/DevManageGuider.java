/*
 * Empty Serializable class with no fields or methods.
 */
package com.dorritix.hygj.util.hk;

import java.io.Serializable;

public class DevManageGuider  implements Serializable {
}
