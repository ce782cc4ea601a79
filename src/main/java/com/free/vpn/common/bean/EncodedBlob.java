/*
 * Holds one fixed text constant and nothing else. The text uses only letters, digits, '+', '/' and
 * '=' characters, wrapped into lines of 76 characters, each followed by a newline. The line breaks
 * are part of the value, so any reader of it must accept or strip them.
 */
package com.free.vpn.common.bean;

/**
 * Has no behaviour beyond exposing the constant, so reading it requires creating an instance.
 */
public class EncodedBlob {
    /**
     * The concatenation of literals is a compile-time constant, so the field is a constant
     * variable and every instance refers to the same interned String. The final segment is shorter
     * than the others and still ends in "\n".
     */
    public final String encodedValue = "eyJpc19wcm9iYWJpbGl0eSI6ZmFsc2UsImNsb3VkX3VwZGF0ZV9kZWxheSI6MzYwMDAwMCwiYWRf\n" +
            "Y29uZmlnIjp7ImFkX21heF9jYWNoZV9jb3VudCI6MiwiYWRfbmF0aXZlX21heF9jYWNoZV9jb3Vu\n" +
            "dCI6MSwiYWRfc2hvd19taW5fZGVsYXlfdGltZSI6MTAsImFkbW9iX2NhY2hlX2F2YWlsYWJsZV90\n" +
            "aW1lX21zIjozNjAwMDAwLCJjb25uZWN0X2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBl\n" +
            "IjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9o\n" +
            "Iiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4Njgv\n" +
            "MjIwNTg1ODM3NiIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlk\n" +
            "IjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9tIiwic2hvd0RlbGF5\n" +
            "TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvOTkzOTAzMjI1OCIs\n" +
            "IndlaWdodCI6Mn0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDEsImxv\n" +
            "YWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9sIiwic2hvd0RlbGF5TWluIjowLjAsInVu\n" +
            "aXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvMjA2MDU0MjIzNiIsIndlaWdodCI6M31d\n" +
            "LCJlbmNvdXJhZ2VfYWRfY2xvdWQiOm51bGwsImV4dHJhX25hdGl2ZV9hZF9jbG91ZCI6W3sicGxh\n" +
            "dGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTQwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5h\n" +
            "bWUiOiJleHRyYV9uYXRfYWRfbl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAt\n" +
            "cHViLTYxMDkxMTAyMTQyMjU4NjgvNzM2MjgwODQ4NyIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9j\n" +
            "YWNoZV90eXBlIjoxMDAwMDEsImlkIjoxNDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImV4\n" +
            "dHJhX25hdF9hZF9uX20iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEw\n" +
            "OTExMDIxNDIyNTg2OC84Mjk1NjA0NDQ5Iiwid2VpZ2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5\n" +
            "cGUiOjEwMDAwMSwiaWQiOjE0MDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoiZXh0cmFfbmF0\n" +
            "X2FkX25fbCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0\n" +
            "MjI1ODY4LzE0MTE2NDM2NTgiLCJ3ZWlnaHQiOjN9XSwibmF0aXZlX2FkX2Nsb3VkIjpbeyJwbGF0\n" +
            "Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjo0MDAwMDIsImxvYWREZWxheVNlYyI6MCwibmFt\n" +
            "ZSI6Im5hdF9hZF9uX2giLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEw\n" +
            "OTExMDIxNDIyNTg2OC82NTg5OTY0MTI4Iiwid2VpZ2h0IjoxfV0sInNob3dfZmJfbG9hZGluZ190\n" +
            "aW1lIjoxNTAwLCJzcGVjaWFsX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAw\n" +
            "MDEsImlkIjoyMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6InNwZWNfYWRiX2lfaCIsInNo\n" +
            "b3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4LzI3OTg5\n" +
            "MDg4MzkiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAw\n" +
            "MDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJzcGVjX2FkYl9pX20iLCJzaG93RGVsYXlNaW4i\n" +
            "OjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIxNDIyNTg2OC8yOTQ0MjI0OTczIiwid2Vp\n" +
            "Z2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjIwMDAwMSwibG9hZERl\n" +
            "bGF5U2VjIjowLCJuYW1lIjoic3BlY19hZGJfaV9sIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQi\n" +
            "OiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvNjU0NjU4MjE1NCIsIndlaWdodCI6M31dLCJz\n" +
            "cGVjaWFsX3ZpZGVvX2FkX2Nsb3VkIjpbXSwic3BsYXNoX2FkX2Nsb3VkIjpudWxsLCJ2aWRlb19t\n" +
            "YXhfY2FjaGVfY291bnQiOjIsInZpZGVvX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBl\n" +
            "IjoxMDAwMDEsImlkIjozMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6InJld2FyZF9hZGJf\n" +
            "aCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4\n" +
            "LzY3Mjk1NjQ5MjUiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJp\n" +
            "ZCI6MzAwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJyZXdhcmRfYWRiX20iLCJzaG93RGVs\n" +
            "YXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIxNDIyNTg2OC8xNDc3MjM4MjQx\n" +
            "Iiwid2VpZ2h0IjoyfV0sInlvYWR4X25hdGl2ZV9hZF9jbG91ZCI6W3sicGxhdGZvcm1fY2FjaGVf\n" +
            "dHlwZSI6MTAwMDAxLCJpZCI6MTMwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJib3R0b21f\n" +
            "bmF0aXZlX3lvYWR4X24iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImJvdHRvbV9uYXRpdmVf\n" +
            "eW9hZHhfbiIsIndlaWdodCI6MX1dLCJ5b2FkeF9wdXNoX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9j\n" +
            "YWNoZV90eXBlIjoxMDAwMDEsImlkIjo5MDAwMDUsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImJv\n" +
            "dHRvbV95b2FkeF9uIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJib3R0b21feW9hZHhfbiIs\n" +
            "IndlaWdodCI6MX1dfSwicHJlX2NvdF90aW1lIjowLCJyZXdhcmRfbm9ybWFsIjowLCJyZXdhcmRf\n" +
            "dmlkZW8iOjB9\n";
}
