// One quad over the whole viewport. coord is where a corner samples the picture: the corner turned
// by turn (cos, sin), mirrored when mirror is -1, then mapped by texMatrix.
attribute vec2 pos;
uniform mat4 texMatrix;
uniform vec2 turn;
uniform float mirror;
varying vec2 coord;

void main() {
    gl_Position = vec4(pos, 0.0, 1.0);
    vec2 p = vec2(pos.x * mirror, pos.y);
    p = vec2(p.x * turn.x - p.y * turn.y, p.x * turn.y + p.y * turn.x);
    coord = (texMatrix * vec4(p * 0.5 + 0.5, 0.0, 1.0)).xy;
}
