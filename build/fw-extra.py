# Writes public.xml for a package named android that holds the public attrs, colors and styles of
# android-all (API 35) that Debian's framework-res.apk (API 29) lacks, with android-all's ids.
import re, subprocess, sys, zipfile
jar, out = sys.argv[1], sys.argv[2]
fw = subprocess.run(['aapt', 'dump', 'resources', '/usr/share/android-framework-res/framework-res.apk'],
                    capture_output=True, text=True).stdout
have = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+)', fw))
have |= {'attr/' + n for n in re.findall(r'android:\^attr-private/(\w+)', fw)}
rows = []
for typ in ('attr', 'color', 'dimen', 'style', 'string', 'integer', 'bool'):
    cls = 'android.R$' + typ
    r = subprocess.run(['javap', '-constants', '-cp', jar, cls], capture_output=True, text=True).stdout
    for name, val in re.findall(r'public static final int (\w+) = (-?\d+);', r):
        if typ == 'style':
            name = name.replace('_', '.')
        if typ + '/' + name in have:
            continue
        v = int(val) & 0xffffffff
        rows.append((typ, name, v))
with open(out, 'w') as f:
    f.write('<resources>\n')
    for typ, name, v in rows:
        if typ == 'attr':
            f.write(f'<attr name="{name}" format="reference|color|dimension|integer|float|boolean|string|fraction"/>\n')
        elif typ == 'color':
            f.write(f'<color name="{name}">#000000</color>\n')
        elif typ == 'dimen':
            f.write(f'<dimen name="{name}">0dp</dimen>\n')
        elif typ == 'style':
            f.write(f'<style name="{name}"/>\n')
        elif typ == 'string':
            f.write(f'<string name="{name}"></string>\n')
        elif typ == 'integer':
            f.write(f'<integer name="{name}">0</integer>\n')
        elif typ == 'bool':
            f.write(f'<bool name="{name}">false</bool>\n')
        elif typ == 'drawable':
            f.write(f'<drawable name="{name}">#000000</drawable>\n')
        elif typ == 'id':
            f.write(f'<item type="id" name="{name}"/>\n')
        f.write(f'<public type="{typ}" name="{name}" id="0x{v:08x}"/>\n')
    f.write('</resources>\n')
print(len(rows), 'extra framework entries')
