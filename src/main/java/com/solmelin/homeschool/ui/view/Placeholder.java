/*
 * Class with no members and no behaviour.
 */
package com.solmelin.homeschool.ui.view;

class Placeholder {
}
