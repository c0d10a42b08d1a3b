// Stand-in for the private framework's com.hy.frame.util.Constant: the base of the app's Constants (no members are used).
package com.hy.frame.util;

public class Constant {
}
