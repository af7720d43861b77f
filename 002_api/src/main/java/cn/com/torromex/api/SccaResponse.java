package cn.com.torromex.api;

import java.io.Serializable;

/**
 * SCCA response root class
 */
public class SccaResponse  implements Serializable {
}
