/*
 * Message-less exception whose type alone tells catchers what went wrong.
 */
package gr.dorberen.login.network.interceptors

class InterceptorRefreshTokenFailed : Exception()
