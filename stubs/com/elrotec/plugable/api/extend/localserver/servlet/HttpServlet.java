/*
 * Stand-in for the local server API of the "ability_extend" plug-in (can't be had here): the
 * base of the servlets registered on the server. A servlet writes its whole response itself
 * (status line, headers and body) to the response's output stream; these bases write nothing.
 */
package com.elrotec.plugable.api.extend.localserver.servlet;

public class HttpServlet {

    public void doGet(HttpServletRequest req, HttpServletResponse resp) {
    }

    public void doPost(HttpServletRequest req, HttpServletResponse resp) {
    }
}
