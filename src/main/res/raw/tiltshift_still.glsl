// Tilt-shift of a still picture; the same as tiltshift_camera but for a 2D texture.
precision mediump float;
uniform sampler2D tex;
uniform float focus, range, blur, fade, height;
varying vec2 coord;

void main() {
    float y = 1.0 - 2.0 * gl_FragCoord.y / height;
    float radius = blur * 0.1 * clamp((abs(y - focus) - range) * 2.0, 0.0, 1.0);
    vec4 sum = texture2D(tex, coord);
    for (int i = 0; i < 12; i++) {
        vec2 offset = radius * vec2(cos(float(i) * 0.5236), sin(float(i) * 0.5236));
        sum += texture2D(tex, coord + offset) + texture2D(tex, coord + offset * 0.5);
    }
    vec3 color = sum.rgb / 25.0;
    vec3 grey = vec3(dot(color, vec3(0.299, 0.587, 0.114)));
    gl_FragColor = vec4(clamp(mix(grey, color, fade), 0.0, 1.0), 1.0);
}
