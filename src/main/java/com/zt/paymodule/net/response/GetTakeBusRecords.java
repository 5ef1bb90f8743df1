/*
 * A Serializable type with no fields, so its instances carry no data.
 */
package com.zt.paymodule.net.response;

import java.io.Serializable;

public class GetTakeBusRecords implements Serializable {

}
