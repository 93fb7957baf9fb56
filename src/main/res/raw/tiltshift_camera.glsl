// Tilt-shift of a camera or video frame; see tiltshift_still for the picture from a Bitmap.
#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES tex;
uniform float focus, range, blur, fade, height;
varying vec2 coord;

void main() {
    // -1 at the top of the view and 1 at the bottom, like focus. The band |y - focus| < range stays
    // sharp; the blur radius grows to its full size a quarter of the view beyond it.
    float y = 1.0 - 2.0 * gl_FragCoord.y / height;
    float radius = blur * 0.1 * clamp((abs(y - focus) - range) * 2.0, 0.0, 1.0);
    vec4 sum = texture2D(tex, coord);
    for (int i = 0; i < 12; i++) {
        vec2 offset = radius * vec2(cos(float(i) * 0.5236), sin(float(i) * 0.5236));
        sum += texture2D(tex, coord + offset) + texture2D(tex, coord + offset * 0.5);
    }
    vec3 color = sum.rgb / 25.0;
    // fade 1 keeps the colours, 0 gives grey and 2 doubles the saturation.
    vec3 grey = vec3(dot(color, vec3(0.299, 0.587, 0.114)));
    gl_FragColor = vec4(clamp(mix(grey, color, fade), 0.0, 1.0), 1.0);
}
