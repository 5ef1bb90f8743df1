package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * One stop survey answer (an element of StationInvestResult); no member of it is read yet.
 */
public class StationInvestBean implements Serializable {
}
