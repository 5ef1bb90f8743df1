package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * One day of the weather forecast (an element of Weather); no member of it is read yet.
 */
public class Forecase implements Serializable {
}
