# Rewrites what aapt2 accepts and aapt1 does not in an AAR's res/ folder, in place.
import os, re, sys
root = sys.argv[1]
for dirpath, _, files in os.walk(root):
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(dirpath, f)
        s = open(p, encoding='utf-8').read()
        o = s
        macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))
        if macros:
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        # android: attrs inside a declare-styleable take no format for aapt1
        s = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                   lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
        # %p dimensions are fractions for aapt1
        s = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%p)</dimen>', r'<item name="\1" type="fraction">\2</item>', s)
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)
