/*
 * Declares an empty package-private generic interface with type parameter T.
 */
package com.bumptech.glide;

interface Wwwwwwwwwwwwwwwwwwwwwwwwww<T> {}
